/*
 * Mutable holder for one row of osake_list_table, with one field per column of the same name.
 * RegistActivity fills it from a cursor or from the form, and reads it back into ContentValues. A
 * new instance has null strings and 0 for id and hyouka, so the form shows empty boxes and no
 * stars. The fields are public, and the getters and setters only read and assign them without
 * checks.
 */
package com.melnodor.osakelist;

public class osakeContents {
    /**
     * Filled only from a loaded row; inserts and updates never write it, because the database
     * assigns it.
     */
    public int id; //ID
    public String name; //名前
    public String mainItem1; //ベース材料１
    public String mainItem2; //ベース材料２
    public String subItem1;  //副材料１
    public String subItem2;  //副材料２
    public String subItem3;  //副材料３
    public String subItem4;  //副材料４
    public String subItem5;  //副材料５
    public String hosoku;    //補足
    /**
     * Loaded and saved back with the row, but not edited on the registration form.
     */
    public String memo; //メモ
    /**
     * Star count from 1 to 5 set by the star buttons, and 0 until one is tapped.
     */
    public int hyouka; //評価
    /**
     * yyyyMMddHHmmss text from commonUtil.getToday, set on each insert or update; it is read back
     * on load but not displayed.
     */
    public String updateTmst; //更新日時
    /**
     * yobi1 to yobi7 hold the amount boxes: the main1 and main2 amounts first, then the sub1 to
     * sub5 amounts in order.
     */
    public String yobi1;
    public String yobi2;
    public String yobi3;
    public String yobi4;
    public String yobi5;
    public String yobi6;
    public String yobi7;
    /**
     * yobi8 to yobi10 are not tied to the form; RegistActivity only copies them between the
     * database row and this object.
     */
    public String yobi8;
    public String yobi9;
    public String yobi10;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainItem1() {
        return mainItem1;
    }

    public void setMainItem1(String mainItem1) {
        this.mainItem1 = mainItem1;
    }

    public String getMainItem2() {
        return mainItem2;
    }

    public void setMainItem2(String mainItem2) {
        this.mainItem2 = mainItem2;
    }

    public String getSubItem1() {
        return subItem1;
    }

    public void setSubItem1(String subItem1) {
        this.subItem1 = subItem1;
    }

    public String getSubItem2() {
        return subItem2;
    }

    public void setSubItem2(String subItem2) {
        this.subItem2 = subItem2;
    }

    public String getSubItem3() {
        return subItem3;
    }

    public void setSubItem3(String subItem3) {
        this.subItem3 = subItem3;
    }

    public String getSubItem4() {
        return subItem4;
    }

    public void setSubItem4(String subItem4) {
        this.subItem4 = subItem4;
    }

    public String getSubItem5() {
        return subItem5;
    }

    public void setSubItem5(String subItem5) {
        this.subItem5 = subItem5;
    }

    public String getHosoku() {
        return hosoku;
    }

    public void setHosoku(String hosoku) {
        this.hosoku = hosoku;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getHyouka() {
        return hyouka;
    }

    public void setHyouka(int hyouka) {
        this.hyouka = hyouka;
    }

    public String getUpdateTmst() {
        return updateTmst;
    }

    public void setUpdateTmst(String updateTmst) {
        this.updateTmst = updateTmst;
    }

    public String getYobi1() {
        return yobi1;
    }

    public void setYobi1(String yobi1) {
        this.yobi1 = yobi1;
    }

    public String getYobi2() {
        return yobi2;
    }

    public void setYobi2(String yobi2) {
        this.yobi2 = yobi2;
    }

    public String getYobi3() {
        return yobi3;
    }

    public void setYobi3(String yobi3) {
        this.yobi3 = yobi3;
    }

    public String getYobi4() {
        return yobi4;
    }

    public void setYobi4(String yobi4) {
        this.yobi4 = yobi4;
    }

    public String getYobi5() {
        return yobi5;
    }

    public void setYobi5(String yobi5) {
        this.yobi5 = yobi5;
    }

    public String getYobi6() {
        return yobi6;
    }

    public void setYobi6(String yobi6) {
        this.yobi6 = yobi6;
    }

    public String getYobi7() {
        return yobi7;
    }

    public void setYobi7(String yobi7) {
        this.yobi7 = yobi7;
    }

    public String getYobi8() {
        return yobi8;
    }

    public void setYobi8(String yobi8) {
        this.yobi8 = yobi8;
    }

    public String getYobi9() {
        return yobi9;
    }

    public void setYobi9(String yobi9) {
        this.yobi9 = yobi9;
    }

    public String getYobi10() {
        return yobi10;
    }

    public void setYobi10(String yobi10) {
        this.yobi10 = yobi10;
    }
}
