/*
 * A Spring singleton that acts as a factory: get() builds a new RequestContext from the servlet
 * request bound to the current thread. It leaves the bean's own opDevice field untouched, so read
 * the device from the returned object and not from the injected bean.
 */
package uml.tech.bigdata.datafileexchange.config;

import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前请求的上下文，操作设备取自请求头 X-Op-Device
 */
@Component
public class RequestContext {
    private static final String HEADER_OP_DEVICE = "X-Op-Device";

    private String opDevice;

    public RequestContext get() {
        RequestContext context = new RequestContext();
        // RequestContextHolder is thread-bound and returns null outside a web request thread; in
        // that case the context comes back with a null device.
        ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if (requestAttributes != null) {
            // If the header is absent, getHeader returns null and opDevice stays null.
            context.setOpDevice(requestAttributes.getRequest().getHeader(HEADER_OP_DEVICE));
        }
        return context;
    }

    public String getOpDevice() {
        return opDevice;
    }

    public void setOpDevice(String opDevice) {
        this.opDevice = opDevice;
    }
}
