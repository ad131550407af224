/*
 * Makes local Excel files under a subfolder of the JVM temp directory. createFile downloads a URL
 * into a newly created file with a random .xlsx name, which createExcelFile produces through
 * createNewFile.
 */
package uml.tech.bigdata.datafileexchange.util;

import cn.hutool.core.util.IdUtil;
import cn.hutool.http.HttpUtil;

import java.io.File;

public class FileUtil {

    /**
     * Built once from the java.io.tmpdir system property with a forward-slash subfolder appended.
     */
    private static final String TEMP_DIR = System.getProperty("java.io.tmpdir") + "/data-file-exchange/";

    /**
     * 下载文件地址到本地临时文件
     */
    public static File createFile(String url) {
        File file = createExcelFile();
        // Hutool writes the download into the empty file just created, so the returned file holds
        // the remote content.
        HttpUtil.downloadFile(url, file);
        return file;
    }

    /**
     * 新建一个唯一名称的本地excel文件
     */
    public static File createExcelFile() {
        // Random UUID name means parallel calls get distinct files.
        return createNewFile("excel/", IdUtil.fastSimpleUUID() + ".xlsx");
    }

    /**
     * 在临时目录的dir下新建名为name的文件
     */
    public static File createNewFile(String dir, String name) {
        // Hutool touch creates missing parent folders and the file if absent, and returns it.
        return cn.hutool.core.io.FileUtil.touch(TEMP_DIR + dir + name);
    }
}
