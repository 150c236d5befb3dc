package unnamed;

/**
 * One row of the fake chat list, read from ChatTables: a() the chat name, b() its picture (a URI,
 * or a name whose part after the last dot is a drawable), c() its TableID and d() isGroup (1 for a
 * group).
 */
public class eg {
    private final String name;
    private final int tableId;
    private final String pic;
    private final int isGroup;

    public eg(String name, int tableId, String pic, int isGroup) {
        this.name = name;
        this.tableId = tableId;
        this.pic = pic;
        this.isGroup = isGroup;
    }

    public String a() {
        return name;
    }

    public String b() {
        return pic;
    }

    public int c() {
        return tableId;
    }

    public int d() {
        return isGroup;
    }
}
