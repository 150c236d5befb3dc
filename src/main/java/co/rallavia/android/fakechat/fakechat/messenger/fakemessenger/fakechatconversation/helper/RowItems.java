/*
 * Holds the three CSV fields, set once in the constructor and only read back through getters.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper;

/**
 * One celebrity from DatabaseAccess. The path is a URI when it holds a "/", else its part after the
 * last dot names a drawable.
 */
public class RowItems {
    private final String name;
    private final String path;
    /**
     * number keeps the third CSV column, already parsed to an int.
     */
    private final int number;

    public RowItems(String name, String path, int number) {
        this.name = name;
        this.path = path;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getNumber() {
        return number;
    }
}
