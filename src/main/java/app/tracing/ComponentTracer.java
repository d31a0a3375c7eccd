package app.tracing;

import components.ComponentLookup;
import components.ComponentProcessor;
import components.ComponentSpec;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * Rewraps every registrar component so that components with a name build inside a trace section.
 * Components with no name pass through unchanged, and the list order is kept.
 */
public class ComponentTracer implements ComponentProcessor {

    private static Object runTraced(String name, ComponentSpec component, ComponentLookup container) {
        try {
            TraceSection.begin(name);
            return component.getFactory().create(container);
        } finally {
            TraceSection.end();
        }
    }

    @Override
    public List wrapComponents(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (ComponentSpec component : componentRegistrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // The lambda must capture the spec from before the reassignment, or it would call
                // its own wrapped factory.
                final ComponentSpec original = component;
                component = component.withFactory(container -> runTraced(name, original, container));
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
