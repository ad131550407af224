/*
 * Keeps the state of long-running tasks in Redis through the Redis service app. A shared counter
 * issues task ids, and each task has a hash under "dfx.can.task.<id>" with fields currentCount,
 * fileUrl and bizStatus that workers write and pollers read. Every call is a synchronous
 * IInvokeClient request to a method name taken from configuration. Only updateProgress refreshes
 * the task key's one-day expiry, so a hash that received progress expires a day after its latest
 * update. clearCategoryTree separately deletes an organisation's cached vehicle model tree.
 */
package uml.tech.bigdata.datafileexchange.service.impl;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import uml.tech.bigdata.datafileexchange.config.BizException;
import uml.tech.bigdata.datafileexchange.config.IInvokeClient;
import uml.tech.bigdata.datafileexchange.pojo.request.CacheDelReq;
import uml.tech.bigdata.datafileexchange.pojo.request.RedisExpireReq;
import uml.tech.bigdata.datafileexchange.pojo.request.RedisHGetReq;
import uml.tech.bigdata.datafileexchange.pojo.request.RedisHSetReq;
import uml.tech.bigdata.datafileexchange.pojo.request.RedisIncrReq;
import uml.tech.bigdata.datafileexchange.service.RedisService;

@Service
public class RedisServiceImpl implements RedisService {
    /**
     * Hash field names inside each task key; the writing and reading methods must use the same
     * constants.
     */
    private static final String FIELD_CURRENT_COUNT = "currentCount";
    private static final String FIELD_FILE_URL = "fileUrl";
    private static final String BIZ_STATUS = "bizStatus";
    /**
     * 24 * 60 * 60 = 86400 seconds, one day.
     */
    private static final long TASK_CACHE_EXPIRED_SECONDS = 24 * 60 * 60;

    // 服务app id
    @Value("${service.app.redis.id}")
    private String appId;

    @Value("${service.app.redis.method.get}")
    private String get;

    @Value("${service.app.redis.method.set}")
    private String set;

    @Value("${service.app.redis.method.del}")
    private String del;

    @Value("${service.app.redis.method.incr}")
    private String incr;

    @Value("${service.app.redis.method.hget}")
    private String hget;

    @Value("${service.app.redis.method.hset}")
    private String hset;

    @Value("${service.app.redis.method.expire}")
    private String expire;

    private IInvokeClient invokeClient;

    /**
     * The client is injected through the constructor and used for every Redis call.
     */
    public RedisServiceImpl(IInvokeClient invokeClient) {
        this.invokeClient = invokeClient;
    }

    @Override
    public Integer updateProgress(Long taskId, Integer currentCount) {
        RedisHSetReq redisHSetReq = new RedisHSetReq();
        // The key is built once and reused, so the hset and the expiry refresh act on the same
        // key.
        String taskIdKey = generateTaskIdKey(taskId);
        redisHSetReq.setKey(taskIdKey);
        // The count is stored as its decimal string, e.g. 37 becomes "37"; getCurrentCount reads
        // it back as Integer.
        redisHSetReq.setValue(String.valueOf(currentCount));
        redisHSetReq.setField(FIELD_CURRENT_COUNT);
        // The hset runs before the expiry refresh because a Redis expire on a key that does not
        // exist yet has no effect.
        invokeClient.syncInvokeNoResult(appId, hset, redisHSetReq);
        // 更新过期时间
        updateKeyExpired(taskIdKey);
        // The method always returns 0; progress is read back through getCurrentCount.
        return 0;
    }

    @Override
    public Integer updateFileUrl(Long taskId, String fileUrl) {
        RedisHSetReq redisHSetReq = new RedisHSetReq();
        redisHSetReq.setKey(generateTaskIdKey(taskId));
        redisHSetReq.setValue(fileUrl);
        redisHSetReq.setField(FIELD_FILE_URL);
        // Unlike updateProgress, this write does not refresh the key's expiry.
        invokeClient.syncInvokeNoResult(appId, hset, redisHSetReq);
        return 0;
    }

    @Override
    public Long generateTaskId() {
        RedisIncrReq redisIncrReq = new RedisIncrReq();
        redisIncrReq.setKey(generateIncrTaskIdKey());
        redisIncrReq.setIncrement(1);
        // Asks the Redis app to increment the shared counter key by 1 and decodes the reply as the
        // new task id, so callers sharing that Redis get distinct ids.
        return invokeClient.syncInvoke(appId, incr, redisIncrReq, Long.class);
    }

    @Override
    public Integer getCurrentCount(Long taskId) {
        RedisHGetReq redisHGetReq = new RedisHGetReq();
        redisHGetReq.setKey(generateTaskIdKey(taskId));
        redisHGetReq.setField(FIELD_CURRENT_COUNT);
        // Reads the field written by updateProgress, decoded from its stored string as Integer.
        return invokeClient.syncInvoke(appId, hget, redisHGetReq, Integer.class);
    }

    @Override
    public Integer getBizStatus(Long taskId) {
        RedisHGetReq redisHGetReq = new RedisHGetReq();
        redisHGetReq.setKey(generateTaskIdKey(taskId));
        redisHGetReq.setField(BIZ_STATUS);
        // In this class only reportBizException writes this field, and always with 1.
        return invokeClient.syncInvoke(appId, hget, redisHGetReq, Integer.class);
    }

    @Override
    public String getFileUrl(Long taskId) {
        RedisHGetReq redisHGetReq = new RedisHGetReq();
        redisHGetReq.setKey(generateTaskIdKey(taskId));
        redisHGetReq.setField(FIELD_FILE_URL);
        return invokeClient.syncInvoke(appId, hget, redisHGetReq, String.class);
    }

    @Override
    public Integer reportBizException(Long taskId) {
        //更新业务状态
        RedisHSetReq redisHSetReq = new RedisHSetReq();
        redisHSetReq.setKey(generateTaskIdKey(taskId));
        redisHSetReq.setField(BIZ_STATUS);
        // String.valueOf(1) stores "1", the only status value this class writes.
        redisHSetReq.setValue(String.valueOf(1));
        invokeClient.syncInvokeNoResult(appId, hset, redisHSetReq);
        return 0;
    }

    @Override
    public void clearCategoryTree(Long orgId) {
        // A null orgId returns at once, so no "vehicle_model_tree:null" key is ever deleted.
        if (orgId == null) {
            return;
        }
        try {
            List<String> keys = new ArrayList<>(1);
            keys.add(generateKey(orgId));

            CacheDelReq cacheDelReq = new CacheDelReq();
            cacheDelReq.setKeys(keys);

            // Only BizException is caught and ignored below, making the clear best-effort; any
            // other exception propagates to the caller.
            invokeClient.syncInvokeNoResult(appId, del, cacheDelReq);
        } catch (BizException e) {
        }
    }

    /**
     * Exceptions are printed and swallowed, so a failed expiry does not fail updateProgress, whose
     * count is already written.
     */
    private void updateKeyExpired(String taskIdKey) {
        try {
            RedisExpireReq redisExpireReq = new RedisExpireReq();
            redisExpireReq.setKey(taskIdKey);
            redisExpireReq.setTimeout(TASK_CACHE_EXPIRED_SECONDS);
            invokeClient.syncInvokeNoResult(appId, expire, redisExpireReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: orgId 7 gives "vehicle_model_tree:7".
     */
    @NotNull
    private String generateKey(Long orgId) {
        return "vehicle_model_tree:" + orgId;
    }

    /**
     * Example: taskId 42 gives "dfx.can.task.42"; a null id gives "dfx.can.task.null".
     */
    private String generateTaskIdKey(Long taskId) {
        return "dfx.can.task." + taskId;
    }

    /**
     * The counter key shares the "dfx.can.task." prefix but ends in "id" rather than a number, so
     * it does not clash with any task hash key.
     */
    private String generateIncrTaskIdKey() {
        return "dfx.can.task.id";
    }
}
