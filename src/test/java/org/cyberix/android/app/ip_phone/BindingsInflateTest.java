/*
 * Inflates each generated view binding found on the test class path through its static inflate
 * method, gathering every failure so one run lists all broken layouts, and checks that data
 * bindings come back as their generated Impl subclass. A second test inflates one layout through
 * DataBindingUtil and recovers the same binding from its root view.
 */
package org.cyberix.android.app.ip_phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.cyberix.android.app.ip_phone.databinding.ComposeFragmentBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsInflateTest {
  /**
   * Wrapping the application in AppTheme lets layouts that read theme attributes resolve them
   * while inflating.
   */
  private final LayoutInflater inflater = LayoutInflater.from(
      new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

  /** Every built binding inflates its layout; a data binding comes back as its Impl from the mapper. */
  @Test
  public void everyBuiltBindingInflatesItsLayout() throws Exception {
    String pkg = "org.cyberix.android.app.ip_phone.databinding";
    // A File can only be built from a file: URI, so the scan works while the binding classes sit
    // in a directory rather than inside a jar.
    File dir = new File(getClass().getClassLoader().getResource(pkg.replace('.', '/')).toURI());
    List<String> failed = new ArrayList<>();
    int count = 0;
    for (String name : dir.list()) {
      // activity_main hosts the navigation, which inflates only in MainActivity (StartJobsTest).
      if (!name.endsWith("Binding.class") || name.equals("ActivityMainBinding.class")) continue;
      // Dropping the six characters of ".class" gives the class name, so
      // ComposeFragmentBinding.class loads ComposeFragmentBinding; Impl and inner classes were
      // already skipped because their names end otherwise.
      Class<?> c = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
      try {
        // A <merge> layout's binding inflates only into a parent.
        Object b = name.startsWith("WizardCircleNavigation")
            ? c.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, new FrameLayout(inflater.getContext()))
            : c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        assertNotNull(c.getMethod("getRoot").invoke(b));
        if (b instanceof ViewDataBinding) assertEquals(c.getName() + "Impl", b.getClass().getName());
        count++;
      } catch (InvocationTargetException e) {
        // Reflection wraps the layout's exception, so the loop walks to the deepest cause and the
        // message shows both the direct cause and that root.
        Throwable t = e;
        while (t.getCause() != null) t = t.getCause();
        failed.add(c.getSimpleName() + ": " + e.getCause() + " <- " + t);
      }
    }
    assertTrue(String.join("\n", failed), failed.isEmpty());
    // Fails if fewer than 152 bindings inflated, for example when the directory listing comes up
    // short.
    assertTrue(count >= 152);
  }

  @Test
  public void dataBindingUtilGivesTheLayoutsBinding() {
    ComposeFragmentBinding b = DataBindingUtil.inflate(inflater, R.layout.compose_fragment, null, false);
    assertNotNull(b.composeView);
    assertSame(b, DataBindingUtil.getBinding(b.getRoot()));
  }
}
