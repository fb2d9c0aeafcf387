package pl.milerio.connection.model;

import Y4.c_2;

import java.util.ArrayList;

/**
 * Each annotation name matches its field name except on folderId, which holds "folder".
 */
public class WidgetExtraModel {

    @c_2("dropsOk")
    private boolean dropsOk;
    @c_2("drops")
    private int drops;
    /**
     * Package-private, unlike the other fields, so code in the same package can reach it without
     * the accessors.
     */
    @c_2("folder")
    int folderId;
    @c_2("aku")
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
