// Stand-in for Answers' PredefinedEvent (Answers reports to Fabric's servers): an event of a kind Answers knows, with its own attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event of a known kind, with the attributes that kind defines.
 */
public abstract class PredefinedEvent<T extends PredefinedEvent> extends AnswersEvent<T> {

    final Map<String, Object> predefinedAttributes = new LinkedHashMap<>();

    abstract String getPredefinedType();

    @Override
    public String toString() {
        return "{type:\"" + getPredefinedType() + "\", predefinedAttributes:" + predefinedAttributes
                + ", customAttributes:" + customAttributes + "}";
    }
}
