/*
 * Serializes a request object to JSON, POSTs it to {service.invoke.url}/{appId}/{method}, and maps
 * the reply body with the injected ObjectMapper. The three public methods all go through invoke
 * and differ only in the target JavaType they pass: none, a plain class, or a TypeReference that
 * keeps generic parameters. Every exception raised inside invoke, whether from serialization, the
 * HTTP call, a 4xx/5xx status from RestTemplate's default error handling, or parsing, reaches
 * callers as a BizException with INVOKE_ERROR.
 */
package uml.tech.bigdata.datafileexchange.config;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;

/**
 * 以JSON经HTTP调用平台服务app：POST {service.invoke.url}/{appId}/{method}
 */
@Component
public class InvokeClient implements IInvokeClient {

    /**
     * This is the base URL, joined to appId and method with '/', so a trailing slash in the
     * property would put a double slash in the path.
     */
    @Value("${service.invoke.url}")
    private String invokeUrl;

    private final RestTemplate restTemplate;

    private final ObjectMapper objectMapper;

    public InvokeClient(RestTemplateBuilder restTemplateBuilder, ObjectMapper objectMapper) {
        // Building through RestTemplateBuilder applies any customizers that Spring Boot has
        // registered.
        this.restTemplate = restTemplateBuilder.build();
        this.objectMapper = objectMapper;
    }

    @Override
    public void syncInvokeNoResult(String appId, String method, Object req) {
        // A null type tells invoke to skip parsing, so this always returns nothing even when the
        // service replies with a body.
        invoke(appId, method, req, null);
    }

    @Override
    public <T> T syncInvoke(String appId, String method, Object req, Class<T> clazz) {
        return invoke(appId, method, req, objectMapper.constructType(clazz));
    }

    @Override
    public <T> T syncInvokeList(String appId, String method, Object req, TypeReference<T> typeReference) {
        // A TypeReference such as List<VehicleDto> keeps the element type, which a plain Class
        // argument would lose.
        return invoke(appId, method, req, objectMapper.constructType(typeReference));
    }

    private <T> T invoke(String appId, String method, Object req, JavaType type) {
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // The body is written with the same ObjectMapper that later reads the reply; a null
            // req becomes the JSON text null.
            HttpEntity<String> entity = new HttpEntity<>(objectMapper.writeValueAsString(req), headers);
            String body = restTemplate.postForObject(invokeUrl + "/" + appId + "/" + method, entity, String.class);
            // A blank or missing reply body gives null instead of a parse error, so callers of
            // syncInvoke must handle null results.
            if (type == null || !StringUtils.hasText(body)) {
                return null;
            }
            return objectMapper.readValue(body, type);
        } catch (Exception e) {
            throw new BizException(BizExceptionEnum.INVOKE_ERROR);
        }
    }
}
