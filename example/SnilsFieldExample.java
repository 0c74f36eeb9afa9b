import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

import garvoLix.DocumentSnilsFilter;

/**
 * Пример: окно с полем ввода СНИЛС, которое использует DocumentSnilsFilter
 * Запуск: java -cp target/classes example/SnilsFieldExample.java [значение]
 */
public class SnilsFieldExample {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame("СНИЛС");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			JTextField field = new JTextField(14);
			((AbstractDocument) field.getDocument()).setDocumentFilter(new DocumentSnilsFilter(field));
			if (args.length > 0) {
				// значение, сохранённое программой, при открытии окна
				field.setText(args[0]);
			}
			frame.add(field);
			frame.pack();
			frame.setVisible(true);
		});
	}
}
