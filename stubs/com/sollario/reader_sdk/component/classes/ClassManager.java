// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the screens registered for the reader's parts; each getter returns what was registered.
package com.sollario.reader_sdk.component.classes;

public class ClassManager {
    private Class<?> archiveClass;
    private Class<?> searchClass;
    private Class<?> downloadsClass;
    private Class<?> bookmarksClass;
    private Class<?> pageBrowserClass;
    private Class<?> popupsClass;
    private Class<?> savedPopupsClass;
    private Class<?> popupActivityClass;
    private Class<?> readerActivityClass;

    public Class<?> getArchiveClass() { return archiveClass; }
    public void setArchiveClass(Class<?> value) { archiveClass = value; }
    public Class<?> getSearchClass() { return searchClass; }
    public void setSearchClass(Class<?> value) { searchClass = value; }
    public Class<?> getDownloadsClass() { return downloadsClass; }
    public void setDownloadsClass(Class<?> value) { downloadsClass = value; }
    public Class<?> getBookmarksClass() { return bookmarksClass; }
    public void setBookmarksClass(Class<?> value) { bookmarksClass = value; }
    public Class<?> getPageBrowserClass() { return pageBrowserClass; }
    public void setPageBrowserClass(Class<?> value) { pageBrowserClass = value; }
    public Class<?> getPopupsClass() { return popupsClass; }
    public void setPopupsClass(Class<?> value) { popupsClass = value; }
    public Class<?> getSavedPopupsClass() { return savedPopupsClass; }
    public void setSavedPopupsClass(Class<?> value) { savedPopupsClass = value; }
    public Class<?> getPopupActivityClass() { return popupActivityClass; }
    public void setPopupActivityClass(Class<?> value) { popupActivityClass = value; }
    public Class<?> getReaderActivityClass() { return readerActivityClass; }
    public void setReaderActivityClass(Class<?> value) { readerActivityClass = value; }
}
