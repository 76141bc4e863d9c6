package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one sender gathered for the message notification, oldest first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatThread {
    public int senderId;
    /** The sender's name, shown as the notification title. */
    public String sender;
    public List<String> messages = new ArrayList<>();

    public ChatThread() {
    }
}
