/*
 * Holds an account's premium status: a validity flag and expiry date, a promotion flag with banner
 * and end date, counts such as drops, flashcards and courses to select, and user details like
 * username, moderator flag and languages. @SerializedName marks it for Gson JSON mapping. Unlike
 * the neighbouring models, it carries no Parceler annotation. hasPremiumAccount is the one method
 * that derives a value; every other method reads or writes a single field.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PremiumModel {

    private int coursesToSelect;
    private int drops;
    private boolean dropsOk;
    private int flashcards;
    /**
     * "interface" is a reserved word in Java and cannot be a field name, so this annotation binds
     * that JSON key to interfaceLang.
     */
    @SerializedName("interface")
    private String interfaceLang;
    /**
     * Gson reads and writes the field itself, so the field name, not the accessor names
     * isModerator and setModerator, is what the mapping sees.
     */
    private boolean isModerator;
    private String language;
    private String motivation;

    private boolean promotion;
    private String promotionBanner;
    private Date promotionValidTo;
    private boolean school;
    private String username;
    private boolean valid;
    private Date validTo;

    public int getCoursesToSelect() {
        return coursesToSelect;
    }

    public int getDrops() {
        return drops;
    }

    public int getFlashcards() {
        return flashcards;
    }

    public String getInterfaceLang() {
        return interfaceLang;
    }

    public String getLanguage() {
        return language;
    }

    public String getMotivation() {
        return motivation;
    }

    public String getPromotionBanner() {
        return promotionBanner;
    }

    public Date getPromotionValidTo() {
        return promotionValidTo;
    }

    public String getUsername() {
        return username;
    }

    public Date getValidTo() {
        return validTo;
    }

    /**
     * True only when valid is set and validTo is non-null. For example, valid true with no validTo
     * gives false. The date is only checked for presence and is not compared with the current
     * time.
     */
    public boolean hasPremiumAccount() {
        return isValid() && getValidTo() != null;
    }

    public boolean isDropsOk() {
        return dropsOk;
    }

    public boolean isModerator() {
        return isModerator;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public boolean isSchool() {
        return school;
    }

    public boolean isValid() {
        return valid;
    }

    public void setCoursesToSelect(int coursesToSelect) {
        this.coursesToSelect = coursesToSelect;
    }

    public void setDrops(int drops) {
        this.drops = drops;
    }

    public void setDropsOk(boolean dropsOk) {
        this.dropsOk = dropsOk;
    }

    public void setFlashcards(int flashcards) {
        this.flashcards = flashcards;
    }

    public void setInterfaceLang(String interfaceLang) {
        this.interfaceLang = interfaceLang;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setModerator(boolean moderator) {
        isModerator = moderator;
    }

    public void setMotivation(String motivation) {
        this.motivation = motivation;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    public void setPromotionBanner(String promotionBanner) {
        this.promotionBanner = promotionBanner;
    }

    public void setPromotionValidTo(Date promotionValidTo) {
        this.promotionValidTo = promotionValidTo;
    }

    public void setSchool(boolean school) {
        this.school = school;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

}
