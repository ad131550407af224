/*
 * Base for row validators. A subclass checks field formats and may set a message, then each added
 * interceptor's predicate runs in insertion order. Every failing interceptor appends its message,
 * so all failures are collected in one string. The message is instance state, so a validator holds
 * the result of its most recent validate call.
 */
package uml.tech.bigdata.datafileexchange.validator;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsValidator<T> {

    /**
     * Full-width semicolon placed between collected messages.
     */
    private static final String SEPARATOR = "；";

    private final List<ValidatorInterceptor<T>> interceptors = new ArrayList<>();

    private String message;

    /**
     * 校验字段格式，并设置异常信息
     */
    public abstract boolean validateField(T t);

    /**
     * 先校验字段格式，再按添加顺序执行每个拦截器，追加未通过拦截器的异常信息
     */
    public boolean validate(T t) {
        // A field-check failure keeps valid false, whatever the interceptors return.
        boolean valid = validateField(t);
        // Seeds the builder with any message the field check set; null starts it empty.
        StringBuilder stringBuilder = new StringBuilder(getMessage() == null ? "" : getMessage());
        for (ValidatorInterceptor<T> interceptor : interceptors) {
            // Every interceptor runs even after an earlier failure, so all failing messages are
            // gathered. Example: field text A and failing interceptors B and C give A；B；C.
            if (!interceptor.getValidateProvider().test(t)) {
                appendMessage(stringBuilder, interceptor.getMessageProvider().get());
                valid = false;
            }
        }
        setMessage(stringBuilder.toString());
        return valid;
    }

    public void appendMessage(StringBuilder stringBuilder, String message) {
        // The separator goes only between entries, so a lone message has no leading semicolon.
        if (stringBuilder.length() > 0) {
            stringBuilder.append(SEPARATOR);
        }
        stringBuilder.append(message);
    }

    public void addInterceptor(ValidatorInterceptor<T> interceptor) {
        interceptors.add(interceptor);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
