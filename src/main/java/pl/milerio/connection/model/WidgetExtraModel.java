/*
 * Extra widget data read by Gson: a drops flag and count, a folder id and the aku list. The
 * accessors do no checks.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WidgetExtraModel {

    @SerializedName("dropsOk")
    private boolean dropsOk;
    @SerializedName("drops")
    private int drops;
    /**
     * Mapped from the key "folder". Unlike the other fields it is package-private, so code in this
     * package can read or set it directly.
     */
    @SerializedName("folder")
    int folderId;
    @SerializedName("aku")
    private ArrayList<Integer> aku;

    public ArrayList<Integer> getAku()
    {
        return aku;
    }

    public int getDrops() {
        return drops;
    }

    public int getFolderId() {
        return folderId;
    }

    public boolean isDropsOk() {
        return dropsOk;
    }

    public void setAku(ArrayList<Integer> aku) {
        this.aku = aku;
    }

    public void setDrops(int drops) {
        this.drops = drops;
    }

    public void setDropsOk(boolean dropsOk) {
        this.dropsOk = dropsOk;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }
}
