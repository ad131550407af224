/*
 * Uploads Excel files to an OSS bucket and returns a link to each. A fresh client is built from
 * the injected endpoint and key pair for every call. The object is put, a signed URL valid for one
 * day is generated, and the client is shut down. The two public methods differ only in how the
 * object key is chosen.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import cn.hutool.core.util.IdUtil;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;

import java.io.File;
import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.pojo.result.OSSResult;
import uml.tech.bigdata.datafileexchange.service.OSSService;

@Service
public class OSSServiceImpl implements OSSService {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day; the L suffix makes the product long.
     */
    private static final long URL_EXPIRED_MILLIS = 24 * 60 * 60 * 1000L;

    @Value("${oss.endpoint}")
    private String endpoint;

    @Value("${oss.accessKeyId}")
    private String accessKeyId;

    @Value("${oss.accessKeySecret}")
    private String accessKeySecret;

    @Value("${oss.bucketName}")
    private String bucketName;

    /**
     * 以唯一的新文件名上传excel
     */
    @Override
    public OSSResult uploadExcel(File file) {
        // Random UUID key under excel/ with a fixed .xlsx suffix, whatever the local file is
        // named, so repeated uploads never collide.
        return upload(file, "excel/" + IdUtil.fastSimpleUUID() + ".xlsx");
    }

    /**
     * 保留原文件名上传excel
     */
    @Override
    public OSSResult uploadExcelKeepOriginalName(File file) {
        // Key comes from the local file name under excel/template/, so uploading another file with
        // the same name lands on the same key and replaces the stored object.
        return upload(file, "excel/template/" + file.getName());
    }

    private OSSResult upload(File file, String key) {
        // A new client per upload, so no client state is shared between calls.
        OSS ossClient = new OSSClientBuilder().build(endpoint, accessKeyId, accessKeySecret);
        try {
            ossClient.putObject(bucketName, key, file);
            OSSResult ossResult = new OSSResult();
            // The returned path is a signed URL expiring one day from this moment, not a permanent
            // object address.
            ossResult.setFilePath(ossClient.generatePresignedUrl(bucketName, key, new Date(System.currentTimeMillis() + URL_EXPIRED_MILLIS)).toString());
            return ossResult;
        } finally {
            // Runs even when putObject or URL generation throws, so the per-call client is always
            // released.
            ossClient.shutdown();
        }
    }
}
