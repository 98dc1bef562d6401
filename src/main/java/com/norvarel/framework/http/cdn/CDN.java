package com.norvarel.framework.http.cdn;

/**
 * One CDN node: requests for the target host may go to the source host instead. Nodes sort by
 * weight, and two nodes are equal when both hosts are.
 */
public class CDN implements Comparable<CDN> {
    private final String targetHost;
    private final String sourceHost;
    private boolean failed;
    private int weight;

    public CDN(String targetHost, String sourceHost) {
        this.targetHost = targetHost;
        this.sourceHost = sourceHost;
    }

    public String getTargetHost() {
        return targetHost;
    }

    public String getSourceHost() {
        return sourceHost;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public int compareTo(CDN other) {
        return Integer.compare(weight, other.weight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CDN && targetHost.equals(((CDN) o).targetHost) && sourceHost.equals(((CDN) o).sourceHost);
    }

    @Override
    public int hashCode() {
        return targetHost.hashCode() * 31 + sourceHost.hashCode();
    }

    @Override
    public String toString() {
        return targetHost + "->" + sourceHost + "(" + weight + (failed ? ", failed)" : ")");
    }
}
