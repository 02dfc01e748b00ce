package com.galveza.component_chat.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The colleague list of api2/contacts/appcontacts: recent contacts and the users under each letter.
 */
public class ColleagueBean {
    private List<AtMemberBean.MemberBean> recent = new ArrayList<>();
    private List<AllUserBean> allUsers = new ArrayList<>();

    public List<AtMemberBean.MemberBean> getRecent() { return recent; }
    /**
     * A null list from the server is stored as an empty one, so getRecent and getAllUsers never
     * return null after the setters.
     */
    public void setRecent(List<AtMemberBean.MemberBean> recent) { this.recent = recent == null ? new ArrayList<AtMemberBean.MemberBean>() : recent; }
    public List<AllUserBean> getAllUsers() { return allUsers; }
    public void setAllUsers(List<AllUserBean> allUsers) { this.allUsers = allUsers == null ? new ArrayList<AllUserBean>() : allUsers; }

    /** The users under one index letter; count is the letter's total, list the page loaded. */
    public static class AllUserBean {
        private String letter;
        private int count;
        private List<AtMemberBean.MemberBean> list = new ArrayList<>();

        public String getLetter() { return letter; }
        public void setLetter(String letter) { this.letter = letter; }
        public int getCount() { return count; }
        /**
         * count is the letter's total and can exceed list.size() while only a page is loaded.
         */
        public void setCount(int count) { this.count = count; }
        public List<AtMemberBean.MemberBean> getList() { return list; }
        public void setList(List<AtMemberBean.MemberBean> list) { this.list = list == null ? new ArrayList<AtMemberBean.MemberBean>() : list; }
    }
}
