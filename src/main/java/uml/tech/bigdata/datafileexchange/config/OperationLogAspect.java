/*
 * Writes a system-log entry after each method carrying OperationLogAnnotation returns normally.
 * afterOperation builds a SysLogAddReq from the annotation's function name and type, the current
 * time, the client IP of the bound servlet request and the device from RequestContext.
 * formatMessage then fills the annotation's message template from getters on the method's
 * arguments, and the entry is sent synchronously to the system-log service app. An exception
 * anywhere while logging is printed and swallowed, so it does not reach the advised method's
 * caller.
 */
package uml.tech.bigdata.datafileexchange.config;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.servlet.ServletUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import uml.tech.bigdata.datafileexchange.pojo.request.SysLogAddReq;

@Aspect
@Component
public class OperationLogAspect {
    // 服务app 系统日志
    @Value("${service.app.syslog.id}")
    private String syslogAppId;
    /**
     * Remote method on the system-log app that adds one entry; used together with syslogAppId
     * above.
     */
    @Value("${service.app.syslog.method.add}")
    private String methodAdd;

    private IInvokeClient invokeClient;

    /**
     * Source of the operating device written into each entry.
     */
    private RequestContext requestContext;

    public OperationLogAspect(IInvokeClient invokeClient,RequestContext requestContext) {
        this.invokeClient = invokeClient;
        this.requestContext = requestContext;
    }

    /**
     * The advice is bound through the annotation parameter, so it runs only for methods annotated
     * directly and only when they return without throwing; a method that throws leaves no log
     * entry.
     */
    @AfterReturning(value = "@annotation(operationLogAnnotation)", argNames = "joinPoint,operationLogAnnotation")
    public void afterOperation(JoinPoint joinPoint, OperationLogAnnotation operationLogAnnotation) {
        try {
            String functionName = operationLogAnnotation.functionName();
            String type = operationLogAnnotation.type();
            String[] fields = operationLogAnnotation.fields();
            String message = operationLogAnnotation.message();

            SysLogAddReq sysLogAddReq = new SysLogAddReq();
            sysLogAddReq.setOpFunction(functionName);
            sysLogAddReq.setOpType(type);
            // Hutool's formatDateTime gives the local time as "yyyy-MM-dd HH:mm:ss".
            sysLogAddReq.setOpTime(DateUtil.formatDateTime(new Date()));

            // RequestContextHolder holds nothing outside a request-bound thread, so the IP is left
            // unset there instead of failing the whole entry.
            ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            if (requestAttributes != null) {
                HttpServletRequest request = requestAttributes.getRequest();
                sysLogAddReq.setOpIp(ServletUtil.getClientIP(request));
            }
            sysLogAddReq.setOpDevice(requestContext.get().getOpDevice());

            // Formatting runs last, after the fixed fields are set, so a template problem only
            // affects the remark.
            message = formatMessage(joinPoint, fields, message);
            sysLogAddReq.setRemark(message);
            invokeClient.syncInvokeNoResult(syslogAppId,methodAdd,sysLogAddReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按字段名从方法参数的getter取值，填充到message模板中
     */
    private String formatMessage(JoinPoint joinPoint, String[] fields, String message) {
        // Any exception in reflection or formatting is printed, and message keeps its last
        // assigned value.
        try {
            Object[] args = joinPoint.getArgs();
            // With no fields or no arguments the template is returned untouched.
            if (fields != null && args != null) {
                List<String> values = new ArrayList<String>();
                for (String field : fields) {
                    for (Object arg : args) {
                        if (arg == null) {
                            continue;
                        }
                        Method[] methods = arg.getClass().getMethods();
                        for (Method method : methods) {
                            // Matching is by name only, over all public methods including
                            // inherited ones: field "lpn" matches getLpn. Each match on each
                            // non-null argument adds one value, so values follow field order, then
                            // argument order. Example: fields {"lpn"}, one CheckLpnReq argument
                            // with lpn "A1" and template "check %s" give "check A1". A field with
                            // no matching getter adds nothing, so placeholders line up with fields
                            // only when each field matches exactly one getter.
                            if (method.getName().equals("get" + StrUtil.upperFirst(field))) {
                                Object value = method.invoke(arg);
                                // A null getter result still fills its placeholder, as an empty
                                // string.
                                if (value == null) {
                                    values.add("");
                                } else {
                                    values.add(String.valueOf(value));
                                }
                            }
                        }
                    }
                }
                String[] params = values.toArray(new String[]{});
                // String.format ignores surplus values but throws when placeholders outnumber
                // values; message is reassigned only on success, so the raw template is returned
                // then.
                message = String.format(message, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }
}
