/*
 * Starts the Spring Boot application. Component scanning from this package registers the
 * controllers, the invoke client, the exception handler and the request context.
 */
package uml.tech.bigdata.datafileexchange;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class DataFileExchangeApplication {

    public static void main(String[] args) {
        SpringApplication.run(DataFileExchangeApplication.class, args);
    }
}
