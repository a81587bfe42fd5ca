/*
 * Read-only pair of the consultatioImage and consultatioName strings.
 */
package com.soltatro.library.bean;

public class ConsultatioBean {
    private String consultatioImage;
    private String consultatioName;

    public String getConsultatioImage() {
        return consultatioImage;
    }

    public String getConsultatioName() {
        return consultatioName;
    }
}
