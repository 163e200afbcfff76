package com.cn21.ued.apm.model;

public final class SessionInfo {

    private String first;
    private String second;
    private String third;
    private String fourth;

    /**
     * Gets First.
     *
     * @return the value of First
     */
    public final String getFirst() {
        return first;
    }

    /**
     * Sets First.
     *
     * @param first the new value of First
     */
    public final void setFirst(String first) {
        this.first = first;
    }

    /**
     * Gets Second.
     *
     * @return the value of Second
     */
    public final String getSecond() {
        return second;
    }

    /**
     * Sets Second.
     *
     * @param second the new value of Second
     */
    public final void setSecond(String second) {
        this.second = second;
    }

    /**
     * Gets Third.
     *
     * @return the value of Third
     */
    public final String getThird() {
        return third;
    }

    /**
     * Sets Third.
     *
     * @param third the new value of Third
     */
    public final void setThird(String third) {
        this.third = third;
    }

    /**
     * Gets Fourth.
     *
     * @return the value of Fourth
     */
    public final String getFourth() {
        return fourth;
    }

    /**
     * Sets Fourth.
     *
     * @param fourth the new value of Fourth
     */
    public final void setFourth(String fourth) {
        this.fourth = fourth;
    }
}
