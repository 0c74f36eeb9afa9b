package garvoLix;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * ДОКУМЕНТДЛЯ ПОЛЯ ВВОДА СНИЛС
 * Класс должен использоваться для поля ввода СНИЛС
 * Ограничения - маска должна быть фиксированного размера 11 цифр + 2 знака минуса + 1 пробел = 14 знаков
 * !!! Поведение непредсказуемо в случае замены символов в середине
 */

public class DocumentSnilsFilter extends DocumentFilter{
	
	/**
	 * @maxCharacters - ограничение количество символов в СНИЛС - 14
	 */
	static final int maxCharacters = 14;
	/**
	 * @Digit_CHARACTERS - массив символов 0..9
	 */
	private static final  char[] Digit_CHARACTERS = {'0', '1','2','3','4','5','6','7','8','9'};
	/**
	 * символы-разделители: пробел и минус
	 */
	private static final char chSpaceChar = ' ';
	private static final char chMinusChar = '-';
	
	private JTextComponent textComponent;
	
	/**
	 * Конструктор
	 * @param textComponent
	 */
	public DocumentSnilsFilter(JTextComponent textComponent)
	{
		// The caret of this component is moved after each replacement.
		this.textComponent = textComponent;
	}
		
	/**
	 * Переопределение метода фильтра insertString
	 */
	@Override
	public void insertString(DocumentFilter.FilterBypass filterBypass, int offset, String text, AttributeSet attributes) throws BadLocationException{
		
		// Only the length is limited here; the format is checked in replace.
		if(filterBypass.getDocument().getLength() + text.length() <= maxCharacters){
			super.insertString(filterBypass, offset, text, attributes);
		}		
	}
	
	/**
	 * Переопределение метода фильтра remove
	 */
    @Override
    public void remove(DocumentFilter.FilterBypass filterBypass, int offset, int length) throws BadLocationException {
        super.remove(filterBypass, offset, length);
    }
	
	/**
	 *  Переопределение метода fiter replace
	 */
    @Override
    public void replace(DocumentFilter.FilterBypass filterBypass, int offset, int length, String text, AttributeSet attributes)
            throws BadLocationException {
    	// setText(null) очищает поле, как setText("")
    	if(text == null) {
    		text = "";
    	}
    	boolean bInizialization = false;
    	// инициализция в момент открытия окна
    	if(offset == 0 && length == 0 && text.length() > 1 && filterBypass.getDocument().getLength() == 0) {
    		bInizialization = true;
    	}
    	
    	// Получаем новую строку
    	String part1 = filterBypass.getDocument().getText(0, filterBypass.getDocument().getLength()).substring(0, offset) + text;
    	String part2 = filterBypass.getDocument().getText(offset + length, filterBypass.getDocument().getLength() - offset - length);
    	String sText = part1 + part2;
    	
    	// логика добавления
    	int nLengthExt = 0;
    	// вставить первый минус
    	if(sText.matches("^[0-9]{4}")) {
			// Only a string of exactly four digits matches, e.g. "1234" becomes "123-4", so the
			// minus appears as the fourth digit is typed.
			sText = sText.substring(0, 3) + chMinusChar + sText.substring(3, 4);
			nLengthExt++;
		} else 
    	// вставить второй минус
		if(sText.matches("^[0-9]{3}-[0-9]{4}")) {
			// "123-4567" becomes "123-456-7".
			sText = sText.substring(0, 7) + chMinusChar + sText.substring(7, 8);
			nLengthExt++;
		} else
    	// вставить пробел
		if(sText.matches("^[0-9]{3}-[0-9]{3}-[0-9]{4}")) {
			// "123-456-7890" becomes "123-456-789 0".
			sText = sText.substring(0, 11) + chSpaceChar + sText.substring(11, 12);
			nLengthExt++;
		} else
    	// 11 цифр без разделителей - поставить все символы
		if(sText.matches("^[0-9]{11}")) {
			// Eleven bare digits, as from a paste: "12345678901" becomes "123-456-789 01", exactly
			// 14 characters.
			sText = sText.substring(0, 3) + chMinusChar + sText.substring(3, 6) + chMinusChar
					+ sText.substring(6, 9) + chSpaceChar + sText.substring(9, 11);
			nLengthExt += 3;
		}
			
    	// проверить на длинну
    	if(sText.length() <= maxCharacters) {
    		// контролируем ввод веедённых числа
        	boolean bContinue = true;
        	// Positions 3 and 7 must be minus, 11 minus or space, all others digits; the loop
        	// stops at the first mismatch.
        	for (int i = 0; i < sText.length() && bContinue; i++) {
				if(i==3 || i==7) {
					bContinue = chMinusChar == sText.charAt(i);
				} else if(i == 11) {
					bContinue = (sText.charAt(i) == chMinusChar || sText.charAt(i) == chSpaceChar);
				}
				else {
					bContinue = isDigitChar(sText.charAt(i));
				}
			}
        	
        	// A single typed digit is still accepted when the mask check fails, except at the
        	// separator offsets.
        	if(!bContinue && text.length()==1 && isDigitChar(text.charAt(0)) 
        			&& offset != 3 && offset != 7 && offset != 11) {
        		bContinue = true;
        	}
        	
        	// если текущая строка соотвествует маске то выполняем замену
    		if(bContinue) {
    			// The whole old text is replaced, e.g. "123" plus "4" gives "123-4", and the caret
    			// goes after the inserted text and its separators: 3+1+1=5.
    			int nLength = filterBypass.getDocument().getLength();
    			
    			if(bInizialization) {
    				super.replace(filterBypass, offset, -1, sText, attributes);
    			} else {
    				super.replace(filterBypass, 0, nLength, sText, attributes);
    				// перемещаем курсор
    				textComponent.setCaretPosition(offset + text.length() + nLengthExt);
    			}
 
    	        // удаляем остаток строки ( общее количество минус ограниичение) если его длина больше ограничения
    	        if(filterBypass.getDocument().getLength() > maxCharacters) {
    	        	// Cuts the text back to 14 characters.
    	        	super.remove(filterBypass, maxCharacters, filterBypass.getDocument().getLength() - maxCharacters);
    	        }    			
    		}		        		
    	}

    }
    
   /**
    * проверка символа на принадлежность к цифрам
    * @param c
    * @return true - допустим
    * 		  false - не допустим
    */
    private boolean isDigitChar(char c) {
    	// проверяем число
    	boolean isLegal = false;
    	for (int i = 0; i < Digit_CHARACTERS.length; i++) {
			if(c == Digit_CHARACTERS[i]) {
				isLegal = true;
			}
		}
    	
    	return isLegal;
    }

}
