/*
 * Wraps a task panel response: the class extends BaseCallbackData and adds one nested DataBean of
 * nine int counters. TaskContract.Model.taskPanelData emits this type, and callers read each
 * counter through getData() and its getter. The Serializable import is used only by the nested
 * class.
 */
package com.soldalix.lockforelectricity.data.task;

import com.soldalix.lockforelectricity.data.BaseCallbackData;

import java.io.Serializable;

/**
 * DataBean implements Serializable directly, while this wrapper declares no such interface itself.
 */
public class TaskPanelCallbackData extends BaseCallbackData {
    /**
     * data : {"myElectrictyVal":500000,"todayElectricity":5,"lottery_number":8,"sign_num":3,"inviteInstall":1,"kmToElectricity":1,"maxElectricity":10,"readStrategy":1,"is_read":1}
     */

    private DataBean data;

    /**
     * Returns null until setData runs, so any counter read must check it first.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each counter is a plain int, so one left unset reads as 0 and none can exceed 2147483647.
     */
    public static class DataBean implements Serializable {
        /**
         * myElectrictyVal : 500000
         * todayElectricity : 5
         * lottery_number : 8
         * sign_num : 3
         * inviteInstall : 1
         * kmToElectricity : 1
         * maxElectricity : 10
         * readStrategy : 1
         * is_read : 1
         */

        private int myElectrictyVal;
        private int todayElectricity;
        /**
         * The snake_case names lottery_number and sign_num are kept in their accessors too, as
         * getLottery_number and getSign_num.
         */
        private int lottery_number;
        private int sign_num;
        /**
         * inviteInstall is an int counter like the rest; nothing here limits it to 0 or 1.
         */
        private int inviteInstall;
        /**
         * kmToElectricity and maxElectricity share their names and int type with the fields in
         * RidingPanelData.DataBean.
         */
        private int kmToElectricity;
        private int maxElectricity;
        /**
         * readStrategy and is_read are ints rather than booleans, so whatever number the data
         * gives is kept unchanged.
         */
        private int readStrategy;
        private int is_read;

        /**
         * The accessor keeps the field's spelling, myElectrictyVal.
         */
        public int getMyElectrictyVal() {
            return myElectrictyVal;
        }

        public void setMyElectrictyVal(int myElectrictyVal) {
            this.myElectrictyVal = myElectrictyVal;
        }

        public int getTodayElectricity() {
            return todayElectricity;
        }

        public void setTodayElectricity(int todayElectricity) {
            this.todayElectricity = todayElectricity;
        }

        public int getLottery_number() {
            return lottery_number;
        }

        public void setLottery_number(int lottery_number) {
            this.lottery_number = lottery_number;
        }

        public int getSign_num() {
            return sign_num;
        }

        public void setSign_num(int sign_num) {
            this.sign_num = sign_num;
        }

        public int getInviteInstall() {
            return inviteInstall;
        }

        public void setInviteInstall(int inviteInstall) {
            this.inviteInstall = inviteInstall;
        }

        public int getKmToElectricity() {
            return kmToElectricity;
        }

        public void setKmToElectricity(int kmToElectricity) {
            this.kmToElectricity = kmToElectricity;
        }

        public int getMaxElectricity() {
            return maxElectricity;
        }

        public void setMaxElectricity(int maxElectricity) {
            this.maxElectricity = maxElectricity;
        }

        public int getReadStrategy() {
            return readStrategy;
        }

        public void setReadStrategy(int readStrategy) {
            this.readStrategy = readStrategy;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }
}
