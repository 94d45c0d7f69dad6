package ixnovo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the running program for the tests: it launches IxnoVoApp once per test JVM, as main
 * does, and finds components by the names that initComponents gives them.
 */
final class Gui {

    private static JFrame mainFrame;

    private Gui() {
    }

    static synchronized JFrame mainFrame() throws Exception {
        if (mainFrame == null) {
            IxnoVoApp.main(new String[0]);
            mainFrame = await(() -> {
                for (Frame f : Frame.getFrames()) {
                    if (f.isShowing() && "mainFrame".equals(f.getName())) {
                        return (JFrame) f;
                    }
                }
                return null;
            });
        }
        return mainFrame;
    }

    /** The named component of the main window, its menus included. */
    @SuppressWarnings("unchecked")
    static <T extends Component> T find(String name) throws Exception {
        T found = (T) find(mainFrame().getRootPane(), c -> name.equals(c.getName()));
        if (found == null) {
            throw new AssertionError("no component named " + name);
        }
        return found;
    }

    /** The first component under c, c included, that passes the test. */
    static Component find(Component c, Predicate<Component> test) {
        if (test.test(c)) {
            return c;
        }
        Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) {
            Component found = find(child, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static <T> T await(Callable<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            T value = onEdt(probe);
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    static <T> T onEdt(Callable<T> call) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return call.call();
        }
        Object[] result = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /** Clicks later on the event thread, because the click may open a modal dialog. */
    static void click(String name) throws Exception {
        AbstractButton button = find(name);
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Ticks or unticks a check box by clicking it, so that its action runs. */
    static void tick(String name, boolean selected) throws Exception {
        JCheckBox box = find(name);
        onEdt(() -> {
            if (box.isSelected() != selected) {
                box.doClick();
            }
            return null;
        });
    }

    static void setText(String name, String text) throws Exception {
        JTextComponent field = find(name);
        onEdt(() -> {
            field.setText(text);
            return null;
        });
    }

    static String text(String name) throws Exception {
        JTextComponent field = find(name);
        return onEdt(field::getText);
    }

    /** The showing dialog of the given type, or the first showing dialog's component of it. */
    static <T extends Component> T showing(Class<T> type) throws Exception {
        return showing(dialog -> true, type);
    }

    static <T extends Component> T showing(Predicate<Dialog> which, Class<T> type) throws Exception {
        return await(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && which.test((Dialog) w)) {
                    Component c = find(w, type::isInstance);
                    if (c != null) {
                        return type.cast(c);
                    }
                }
            }
            return null;
        });
    }

    /** Answers the open file chooser with the file, as a user's pick does. */
    static JFileChooser choose(File file) throws Exception {
        JFileChooser chooser = showing(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
        return chooser;
    }

    /** Waits for the Extract All task's closing dialog, closes it and returns its message. */
    static String doneMessage() throws Exception {
        JOptionPane pane = showing(dialog -> "Done!".equals(dialog.getTitle()), JOptionPane.class);
        String message = onEdt(() -> {
            pane.setValue(JOptionPane.OK_OPTION);
            return (String) pane.getMessage();
        });
        await(() -> IxnoVoApp.getApplication().getContext().getTaskService().getTasks().isEmpty());
        return message;
    }
}
