/*
 * A plain holder for a drops count, its maximum, a rank and an ok flag, with no logic: nothing
 * here keeps drops within dropsMax or ties dropsOk to either count.
 */
package pl.milerio.connection.model;

public class DropsModel {
    private int drops;
    private int dropsMax;
    private boolean dropsOk;
    private int dropsRank;

    public int getDrops() {
        return drops;
    }

    public int getDropsMax() {
        return dropsMax;
    }

    public int getDropsRank() {
        return dropsRank;
    }

    public boolean isDropsOk() {
        return dropsOk;
    }

    public void setDrops(int drops) {
        this.drops = drops;
    }

    public void setDropsMax(int dropsMax) {
        this.dropsMax = dropsMax;
    }

    public void setDropsOk(boolean dropsOk) {
        this.dropsOk = dropsOk;
    }

    public void setDropsRank(int dropsRank) {
        this.dropsRank = dropsRank;
    }
}
