/*
 * Turns any BizException that escapes a controller into an HTTP 400 response. The JSON body holds
 * only the enum's code and message.
 */
package uml.tech.bigdata.datafileexchange.config;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class BizExceptionHandler {

    /**
     * 业务异常返回枚举的code与message
     */
    @ExceptionHandler(BizException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public Map<String, Object> handleBizException(BizException e) {
        // A LinkedHashMap keeps code ahead of message in the serialized body; for example,
        // INVOKE_ERROR becomes {"code":1004,"message":...}.
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", e.getBizExceptionEnum().code);
        result.put("message", e.getBizExceptionEnum().message);
        return result;
    }
}
