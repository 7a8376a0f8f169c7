/*
 * Holds one backup download address, which stays null until setBackupUrl is called.
 */
package verify;

/**
 * Second address to try when the main download address fails.
 */
public final class UrlProvider {
    private String backupUrl;

    public void setBackupUrl(String url) {
        this.backupUrl = url;
    }

    public String getBackupUrl() {
        return backupUrl;
    }
}
