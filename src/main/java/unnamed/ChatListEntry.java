/*
 * Keeps four read-only fields set once in the constructor. The argument order is name, tableId,
 * pic, isGroup, so swapping the two strings or the two ints still compiles but mixes up the row.
 */
package unnamed;

/**
 * One row of the fake chat list, read from ChatTables: the chat name, its picture (a URI, or a name
 * whose part after the last dot is a drawable), its TableID and isGroup (1 for a group).
 */
public class ChatListEntry {
    private final String name;
    private final int tableId;
    private final String pic;
    private final int isGroup;

    public ChatListEntry(String name, int tableId, String pic, int isGroup) {
        this.name = name;
        this.tableId = tableId;
        this.pic = pic;
        this.isGroup = isGroup;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getTableId() {
        return tableId;
    }

    public int getIsGroup() {
        return isGroup;
    }
}
