/*
 * Task progress cache: issues task ids, stores per-task count, file URL and error status, and
 * clears an organisation's tree cache.
 */
package uml.tech.bigdata.datafileexchange.service;

public interface RedisService {
    Integer updateProgress(Long taskId, Integer currentCount);

    Integer updateFileUrl(Long taskId, String fileUrl);

    Long generateTaskId();

    Integer getCurrentCount(Long taskId);

    Integer getBizStatus(Long taskId);

    String getFileUrl(Long taskId);

    Integer reportBizException(Long taskId);

    void clearCategoryTree(Long orgId);
}
