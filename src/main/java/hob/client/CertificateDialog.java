package hob.client;

import app.awt.DialogFrame;
import app.codec.StringUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Dialog;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The security warning about a server certificate: the problems, the certificate's details and
 * Accept (with "Accept this certificate permanently") or Reject.
 */
final class CertificateDialog
{
    private CertificateDialog() {}

    /**
     * reasons: the certificate's problem and the host-name mismatch (either null); info: issuer,
     * subject, valid from, valid to, serial number, fingerprint. 0: accepted for now, 1: accepted
     * permanently, 2: rejected.
     */
    static int show(DialogFrame frame, String[] reasons, String[] info)
    {
        final int[] result = { 2 };
        final JDialog d = new JDialog(frame != null ? frame.window : null, Messages.certTitle, Dialog.ModalityType.APPLICATION_MODAL);
        StringBuilder why = new StringBuilder();
        for (int i = 0; i < reasons.length; i++)
            if (reasons[i] != null)
                why.append(why.length() > 0 ? "\n" : "").append(reasons[i].replace('\r', '\n'));
        JTextArea text = new JTextArea(StringUtil.formatOne(Messages.certQuestion, why.toString()));
        text.setEditable(false);
        text.setOpaque(false);
        text.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        JPanel details = new JPanel(new GridLayout(0, 2, 8, 2));
        details.setBorder(BorderFactory.createTitledBorder(Messages.certDetails));
        String[] labels = { Messages.certIssuer, Messages.certSubject, Messages.certValidity, Messages.certSerial, Messages.certFingerprint };
        String[] values = { info[0], info[1], StringUtil.formatTwo(Messages.certValidRange, info[2], info[3]), info[4], info[5] };
        for (int i = 0; i < labels.length; i++)
        {
            details.add(new JLabel(labels[i]));
            details.add(new JLabel(values[i] != null ? values[i] : ""));
        }

        final JCheckBox permanent = new JCheckBox(Messages.certPermanent);
        JButton accept = new JButton(Messages.certAccept);
        JButton reject = new JButton(Messages.certReject);
        accept.addActionListener(e -> { result[0] = permanent.isSelected() ? 1 : 0; d.dispose(); });
        reject.addActionListener(e -> { result[0] = 2; d.dispose(); });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(accept);
        buttons.add(reject);
        JPanel south = new JPanel(new BorderLayout());
        south.add(permanent, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);

        d.getContentPane().add(text, BorderLayout.NORTH);
        d.getContentPane().add(details, BorderLayout.CENTER);
        d.getContentPane().add(south, BorderLayout.SOUTH);
        d.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        d.pack();
        d.setLocationRelativeTo(frame != null ? frame.window : null);
        d.setVisible(true);
        return result[0];
    }
}
