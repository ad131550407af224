/*
 * Uploads a local file and returns a result holding its path; the second method keeps the file's
 * own name.
 */
package uml.tech.bigdata.datafileexchange.service;

import java.io.File;

import uml.tech.bigdata.datafileexchange.pojo.result.OSSResult;

public interface OSSService {
    OSSResult uploadExcel(File file);

    OSSResult uploadExcelKeepOriginalName(File file);
}
