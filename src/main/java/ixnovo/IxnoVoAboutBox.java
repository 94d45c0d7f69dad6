/*
 * Builds a modal about dialog whose texts come from the application framework's resource map and
 * whose one button is bound, through the framework's action map, to closeAboutBox. The constructor
 * builds and lays out the components, then makes that button the root pane's default button, so
 * pressing Enter closes the dialog. initComponents reads each label's text by key, makes the
 * caption labels bold, and places captions and values in two aligned columns with GroupLayout. It
 * then packs the window to its preferred size. Closing by the button or by the window's own close
 * control both dispose the dialog.
 */
package ixnovo;

import java.awt.Font;
import java.awt.Frame;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * The application's about box: its title, version, vendor, homepage and description.
 */
public class IxnoVoAboutBox extends JDialog {

    public IxnoVoAboutBox(Frame parent) {
        // Passing true makes the dialog modal, so while it shows, input to the parent frame is
        // blocked.
        super(parent, true);
        initComponents();
        // This must follow initComponents, because closeButton is still null before it.
        getRootPane().setDefaultButton(closeButton);
    }

    /**
     * The framework finds this method by its name, "closeAboutBox", when it builds the action map
     * for this class; renaming it breaks the lookup that binds the close button to it.
     */
    @Action
    public void closeAboutBox() {
        dispose();
    }

    /** Creates and lays out the components of the dialog.
     */
    private void initComponents() {

        // Only the button is kept in a field, because the constructor needs it after this method
        // returns; the labels are only needed here.
        closeButton = new JButton();
        JLabel appTitleLabel = new JLabel();
        JLabel versionLabel = new JLabel();
        JLabel appVersionLabel = new JLabel();
        JLabel vendorLabel = new JLabel();
        JLabel appVendorLabel = new JLabel();
        JLabel homepageLabel = new JLabel();
        JLabel appHomepageLabel = new JLabel();
        JLabel appDescLabel = new JLabel();

        // Disposing, not hiding, makes the window's close control behave the same as
        // closeAboutBox.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The texts come from IxnoVoAboutBox.properties, whose parent is the application's own
        // resources, where the Application.* keys stand.
        ResourceMap resourceMap = Application.getInstance(IxnoVoApp.class).getContext().getResourceMap(IxnoVoAboutBox.class);
        setTitle(resourceMap.getString("title")); // NOI18N
        setName("aboutBox"); // NOI18N
        setResizable(false);

        // The map is built for this instance, so the bound action calls closeAboutBox on this
        // dialog and not on another.
        ActionMap actionMap = Application.getInstance(IxnoVoApp.class).getContext().getActionMap(IxnoVoAboutBox.class, this);
        closeButton.setAction(actionMap.get("closeAboutBox")); // NOI18N
        closeButton.setName("closeButton"); // NOI18N

        // The current style is kept and bold is added, and the size grows by 4 points, so a
        // 12-point plain font becomes 16-point bold.
        appTitleLabel.setFont(appTitleLabel.getFont().deriveFont(appTitleLabel.getFont().getStyle() | Font.BOLD, appTitleLabel.getFont().getSize() + 4));
        appTitleLabel.setText(resourceMap.getString("Application.title")); // NOI18N
        appTitleLabel.setName("appTitleLabel"); // NOI18N

        // Bold only, at the same size, unlike the title.
        versionLabel.setFont(versionLabel.getFont().deriveFont(versionLabel.getFont().getStyle() | Font.BOLD));
        versionLabel.setText(resourceMap.getString("versionLabel.text")); // NOI18N
        versionLabel.setName("versionLabel"); // NOI18N

        appVersionLabel.setText(resourceMap.getString("Application.version")); // NOI18N
        appVersionLabel.setName("appVersionLabel"); // NOI18N

        vendorLabel.setFont(vendorLabel.getFont().deriveFont(vendorLabel.getFont().getStyle() | Font.BOLD));
        vendorLabel.setText(resourceMap.getString("vendorLabel.text")); // NOI18N
        vendorLabel.setName("vendorLabel"); // NOI18N

        appVendorLabel.setText(resourceMap.getString("Application.vendor")); // NOI18N
        appVendorLabel.setName("appVendorLabel"); // NOI18N

        homepageLabel.setFont(homepageLabel.getFont().deriveFont(homepageLabel.getFont().getStyle() | Font.BOLD));
        homepageLabel.setText(resourceMap.getString("homepageLabel.text")); // NOI18N
        homepageLabel.setName("homepageLabel"); // NOI18N

        appHomepageLabel.setText(resourceMap.getString("Application.homepage")); // NOI18N
        appHomepageLabel.setName("appHomepageLabel"); // NOI18N

        appDescLabel.setText(resourceMap.getString("Application.description")); // NOI18N
        appDescLabel.setName("appDescLabel"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally, the title and description span the width on the left, the captions and
        // their values form two columns, and the close button sits at the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(appTitleLabel)
            .addComponent(appDescLabel)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(versionLabel)
                    .addComponent(vendorLabel)
                    .addComponent(homepageLabel))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(appVersionLabel)
                    .addComponent(appVendorLabel)
                    .addComponent(appHomepageLabel)))
            .addComponent(closeButton, GroupLayout.Alignment.TRAILING)
        );
        // Vertically, each caption shares a row with its value, aligned on the text baseline, and
        // the close button comes last.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(appTitleLabel)
            .addComponent(appDescLabel)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(versionLabel)
                .addComponent(appVersionLabel))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(vendorLabel)
                .addComponent(appVendorLabel))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(homepageLabel)
                .addComponent(appHomepageLabel))
            .addComponent(closeButton)
        );

        // Sizes the dialog to the layout's preferred size, which stays fixed because the dialog is
        // not resizable.
        pack();
    }

    private JButton closeButton;
}
