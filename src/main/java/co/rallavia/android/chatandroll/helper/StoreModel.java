/*
 * Plain holder for one store item: an int image value, a name and a link string, each with a
 * getter and a setter and no validation.
 */
package co.rallavia.android.chatandroll.helper;

public class StoreModel {
   int itemimg;
   String itemname;
    String itemlink;

    public int getItemimg() {
        return itemimg;
    }

    public void setItemimg(int itemimg) {
        this.itemimg = itemimg;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getItemlink() {
        return itemlink;
    }

    public void setItemlink(String itemlink) {
        this.itemlink = itemlink;
    }
}
