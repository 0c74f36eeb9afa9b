/*
 * Tests DocumentSnilsFilter on a real JTextField by driving edits through replaceSelection,
 * setText and direct Document calls, then checking the text and caret. Each block passed to onEdt
 * gets a fresh field with the filter installed, runs on the Swing event thread, and has its
 * failure rethrown on the test thread. The expected format is three digit groups joined by
 * hyphens, a space, then two digits, eleven digits in all.
 */
package garvoLix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Тесты заданий фильтра из shared/jobs.md на настоящем JTextField, в потоке событий Swing
 */
public class DocumentSnilsFilterTest {

	/**
	 * Replaced on every onEdt call, so no text carries over between blocks in one test.
	 */
	private JTextField field;

	/**
	 * Выполняет тело теста в потоке событий, как Swing вызывает фильтр
	 */
	private void onEdt(Executable body) throws Throwable {
		// A one-element array lets the lambda store the failure, since captured locals must be
		// effectively final.
		Throwable[] failure = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			field = new JTextField();
			((AbstractDocument) field.getDocument()).setDocumentFilter(new DocumentSnilsFilter(field));
			try {
				body.execute();
			} catch (Throwable e) {
				failure[0] = e;
			}
		});
		// The body's failure is caught inside the event-thread lambda, so it is rethrown here for
		// JUnit to report.
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	/**
	 * Вводит символы по одному в позиции курсора
	 */
	private void type(String chars) {
		for (char c : chars.toCharArray()) {
			// Each character is a separate insert at the caret, as keyboard input would be.
			field.replaceSelection(String.valueOf(c));
		}
	}

	private void assertField(String text, int caret) {
		assertEquals(text, field.getText());
		assertEquals(caret, field.getCaretPosition());
	}

	@Test
	public void typingAddsSeparators() throws Throwable {
		onEdt(() -> {
			type("1234");
			assertField("123-4", 5);
			type("567");
			assertField("123-456-7", 9);
			type("890");
			assertField("123-456-789 0", 13);
			type("1");
			assertField("123-456-789 01", 14);
			field.selectAll();
			type("9");
			assertField("9", 1);
		});
	}

	@Test
	public void wholeNumberAtOnce() throws Throwable {
		onEdt(() -> {
			field.setText("12345678901");
			assertEquals("123-456-789 01", field.getText());
		});
		onEdt(() -> {
			field.replaceSelection("12345678901");
			assertEquals("123-456-789 01", field.getText());
		});
		onEdt(() -> {
			type("123-");
			field.replaceSelection("456");
			assertField("123-456", 7);
		});
		onEdt(() -> {
			field.setText("123-456-789 01");
			assertEquals("123-456-789 01", field.getText());
		});
	}

	@Test
	public void wrongInputRefused() throws Throwable {
		onEdt(() -> {
			type("a");
			assertField("", 0);
			type("123a");
			assertField("123", 3);
			type("45678901");
			type("2");
			assertField("123-456-789 01", 14);
			// The selection covers the hyphen at index 3, so typing a digit there must leave the
			// text unchanged.
			field.select(3, 4);
			type("5");
			assertEquals("123-456-789 01", field.getText());
			field.select(11, 12);
			type("5");
			assertEquals("123-456-789 01", field.getText());
		});
	}

	@Test
	public void deletingAndTypingOn() throws Throwable {
		onEdt(() -> {
			field.setText("12345678901");
			for (int i = 0; i < 4; i++) {
				// Four single-character removals before the caret take the 14-character text to
				// 10, with the caret at its end.
				field.getDocument().remove(field.getCaretPosition() - 1, 1);
			}
			assertField("123-456-78", 10);
			type("901");
			assertField("123-456-789 01", 14);
			field.getDocument().remove(0, 1);
			assertEquals("23-456-789 01", field.getText());
			field.setText("");
			assertField("", 0);
			type("1");
			field.setText(null);
			assertField("", 0);
		});
	}

	@Test
	public void insertStringWithinLength() throws Throwable {
		onEdt(() -> {
			field.getDocument().insertString(0, "123-456", null);
			field.getDocument().insertString(7, "-789 01", null);
			assertEquals("123-456-789 01", field.getText());
			// The text already holds eleven digits, so this insert is refused.
			field.getDocument().insertString(14, "2", null);
			assertEquals("123-456-789 01", field.getText());
		});
	}
}
