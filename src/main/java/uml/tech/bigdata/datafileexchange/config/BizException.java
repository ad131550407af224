/*
 * An unchecked exception that carries one BizExceptionEnum entry and uses that entry's text as its
 * message, so BizExceptionHandler can reply with the matching code.
 */
package uml.tech.bigdata.datafileexchange.config;

public class BizException extends RuntimeException {

    private final BizExceptionEnum bizExceptionEnum;

    public BizException(BizExceptionEnum bizExceptionEnum) {
        // The enum is dereferenced here, so passing null fails with a NullPointerException before
        // the field is set.
        super(bizExceptionEnum.message);
        this.bizExceptionEnum = bizExceptionEnum;
    }

    public BizExceptionEnum getBizExceptionEnum() {
        return bizExceptionEnum;
    }
}
