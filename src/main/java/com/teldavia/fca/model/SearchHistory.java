/*
 * Holds one search entry: its text and an int category status, through plain accessors.
 */
package com.teldavia.fca.model;

public class SearchHistory {

    private String search;
    private int mCategoryStatus;

    public int getmCategoryStatus()
    {
        return mCategoryStatus;
    }

    public void setmCategoryStatus(int mCategoryStatus)
    {
        this.mCategoryStatus=mCategoryStatus;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
