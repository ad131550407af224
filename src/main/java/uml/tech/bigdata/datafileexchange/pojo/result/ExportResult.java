/*
 * Returns the location of a generated export file as a single string.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class ExportResult {

    /**
     * 导出文件地址
     */
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
