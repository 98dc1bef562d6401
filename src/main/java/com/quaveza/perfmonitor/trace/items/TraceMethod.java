/*
 * Holds one method-map entry built from a comma-separated line of integer id, integer access flag
 * and descriptor.
 */
package com.quaveza.perfmonitor.trace.items;

public class TraceMethod {

    public int id;

    public int accessFlag;

    public String desc;


    public TraceMethod(String infoline) {
        // Only the first three fields are read; fewer fields or a non-numeric id or flag throws.
        String[] info = infoline.split(",");
        this.id = Integer.parseInt(info[0]);
        this.accessFlag = Integer.parseInt(info[1]);
        this.desc = info[2];
    }

}
