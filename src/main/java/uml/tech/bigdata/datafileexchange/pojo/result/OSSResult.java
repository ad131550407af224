/*
 * Wraps the one path string that OSSServiceImpl fills with a time-limited signed URL after an
 * upload.
 */
package uml.tech.bigdata.datafileexchange.pojo.result;

public class OSSResult {

    /**
     * 文件地址
     */
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
