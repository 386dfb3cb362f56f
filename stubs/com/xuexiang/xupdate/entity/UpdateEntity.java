// Stand-in for XUpdate (com.xuexiang.xupdate), which no package registry serves.
// Written from this project's callers only; it is not XUpdate's code.
package com.xuexiang.xupdate.entity;

/** What is known about a newer version; built with chained setters. */
public class UpdateEntity {

    private boolean hasUpdate;
    private boolean force;
    private String versionName;
    private String updateContent;
    private String downloadUrl;

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
        return this;
    }

    public UpdateEntity setForce(boolean force) {
        this.force = force;
        return this;
    }

    public UpdateEntity setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    @Override
    public String toString() {
        return "UpdateEntity[hasUpdate=" + hasUpdate + ", force=" + force + ", versionName=" + versionName
                + ", updateContent=" + updateContent
                + ", downloadUrl=" + downloadUrl + "]";
    }
}
