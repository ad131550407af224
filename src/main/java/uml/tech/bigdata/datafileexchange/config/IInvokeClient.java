/*
 * Defines synchronous calls to a platform service, chosen by app id and method name. A call can
 * ignore the reply, map it to a class, or map it to a generic type.
 */
package uml.tech.bigdata.datafileexchange.config;

import com.fasterxml.jackson.core.type.TypeReference;

public interface IInvokeClient {
    void syncInvokeNoResult(String appId, String method, Object req);

    <T> T syncInvoke(String appId, String method, Object req, Class<T> clazz);

    <T> T syncInvokeList(String appId, String method, Object req, TypeReference<T> typeReference);
}
