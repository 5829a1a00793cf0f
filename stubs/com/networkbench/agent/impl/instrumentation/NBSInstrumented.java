// Stand-in for the networkbench monitoring agent's marker (not served here).
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
