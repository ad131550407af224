/*
 * Pairs a predicate with a message supplier for AbsValidator. The supplier is called only when the
 * predicate returns false, so the message can be built lazily from the checked row.
 */
package uml.tech.bigdata.datafileexchange.validator;

import java.util.function.Predicate;
import java.util.function.Supplier;

public class ValidatorInterceptor<T> {

    /**
     * 校验通过时返回true
     */
    private Predicate<T> validateProvider;

    /**
     * 校验未通过时的异常信息
     */
    private Supplier<String> messageProvider;

    public Predicate<T> getValidateProvider() {
        return validateProvider;
    }

    /**
     * The predicate should return true when the row passes.
     */
    public void setValidateProvider(Predicate<T> validateProvider) {
        this.validateProvider = validateProvider;
    }

    public Supplier<String> getMessageProvider() {
        return messageProvider;
    }

    /**
     * Read only after a failed check, so an expensive message is never built for a passing row.
     */
    public void setMessageProvider(Supplier<String> messageProvider) {
        this.messageProvider = messageProvider;
    }
}
