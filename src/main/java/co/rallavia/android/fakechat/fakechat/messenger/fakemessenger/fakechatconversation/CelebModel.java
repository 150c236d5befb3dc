/*
 * Plain holder for one chat entry's values: a name, a table id, a picture string, active-ago text,
 * group and celebrity flags stored as ints, and a chat colour string. Its fields line up with the
 * columns AddChat writes to ChatTables, but nothing in this class reads or writes the database.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

public class CelebModel {
   /**
    * The fields are package-private, so other classes in this package can set them directly
    * without going through the setters.
    */
   String celebname;
    int tableid;
    String pic;
    String activeago;
    int isGroup;
    int isCeleb;
    String chatcolor;

    public String getCelebname() {
        return celebname;
    }

    public void setCelebname(String celebname) {
        this.celebname = celebname;
    }

    public int getTableid() {
        return tableid;
    }

    public void setTableid(int tableid) {
        this.tableid = tableid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getActiveago() {
        return activeago;
    }

    public void setActiveago(String activeago) {
        this.activeago = activeago;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public String getChatcolor() {
        return chatcolor;
    }

    public void setChatcolor(String chatcolor) {
        this.chatcolor = chatcolor;
    }

    public int getIsCeleb() {
        return isCeleb;
    }

    public void setIsCeleb(int isCeleb) {
        this.isCeleb = isCeleb;
    }
}
