/*
 * Uses ComponentTracer as the processor of a component runtime. A named component's factory must
 * run inside a trace section that carries its name. An unnamed one must run with no section open
 * and be returned as the same object.
 */
package app.tracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComponentTracerTest {

    @Test
    public void namedComponentsBuildInsideTheirTraceSectionAndUnnamedPassUnchanged() {
        Component<String> named = Component.builder(String.class).name("greeting")
                .factory(container -> "built in " + ShadowTrace.getCurrentSections()).build();
        Component<Integer> unnamed = Component.builder(Integer.class)
                .factory(container -> ShadowTrace.getCurrentSections().size()).build();
        ComponentRegistrar registrar = () -> new ArrayList<>(Arrays.asList(named, unnamed));

        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponentRegistrar(registrar).setProcessor(new ComponentTracer()).build();
        assertEquals("built in [greeting]", runtime.get(String.class));
        assertEquals(Integer.valueOf(0), runtime.get(Integer.class));
        // No section is left open after both builds, so each begin was matched by an end.
        assertEquals(0, ShadowTrace.getCurrentSections().size());

        List<Component<?>> processed = new ComponentTracer().processRegistrar(registrar);
        assertEquals("greeting", processed.get(0).getName());
        // assertSame shows that the unnamed component is passed through unwrapped, not rebuilt.
        assertSame(unnamed, processed.get(1));
        assertNull(processed.get(1).getName());
    }
}
