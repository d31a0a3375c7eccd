/*
 * Wraps each named component's factory so that creating the instance is recorded as a TraceSection
 * named after the component. Components without a name pass through unchanged, and the returned
 * list keeps the registrar's order.
 */
package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class ComponentTracer implements ComponentRegistrarProcessor {

    /**
     * begin and end are paired through finally, so the section is closed even when the factory
     * throws.
     */
    private static Object runTraced(String name, Component component, ComponentContainer container) {
        try {
            TraceSection.begin(name);
            return component.getFactory().create(container);
        } finally {
            TraceSection.end();
        }
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        ArrayList components = new ArrayList();
        for (Component component : componentRegistrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // The loop variable is reassigned on the next line, so the lambda captures this
                // separate final copy of the unwrapped component.
                final Component original = component;
                component = component.withFactory(container -> runTraced(name, original, container));
            }
            components.add(component);
        }
        return components;
    }
}
