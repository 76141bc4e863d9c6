package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * The user's subscription state: a paid subscription (payValid) or a trial, each lasting until
 * validUntil.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Payment implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date validUntil;
    private boolean payValid;
    private boolean trial;

    public Payment() {
    }

    public Date getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(Date validUntil) {
        this.validUntil = validUntil;
    }

    public boolean isPayValid() {
        return payValid;
    }

    public void setPayValid(boolean payValid) {
        this.payValid = payValid;
    }

    public boolean isTrial() {
        return trial;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    /**
     * True for the limited view: without a valid subscription or a running trial the map shows
     * only the three nearest patrols.
     */
    public boolean show3Patrols() {
        return !payValid && !trial;
    }
}
