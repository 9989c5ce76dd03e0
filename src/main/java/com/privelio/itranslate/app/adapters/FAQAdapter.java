/*
 * Converts FAQ sections into the sections and items that SectionedListAdapter displays. A first
 * section with a blank title holds a single contact item with an icon. Each FAQSection then
 * becomes a section named by its title, with one item per question and no icon, and the question
 * is attached to the item as its object. SupportActivity depends on that attachment: items whose
 * object is a FAQuestion open an answer, while the contact item, which is given no object here,
 * starts a feedback email.
 */
package com.privelio.itranslate.app.adapters;

import android.content.Context;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.model.FAQSection;
import com.privelio.itranslate.app.model.FAQuestion;

import java.util.ArrayList;
import java.util.List;

public class FAQAdapter extends SectionedListAdapter {

    public FAQAdapter(Context context, List<FAQSection> faqs) {
        super(context, createSections(context, faqs));
    }

    /**
     * This method is static so it can run inside the super(...) call, before the instance exists.
     */
    private static List<Section> createSections(Context context, List<FAQSection> faqs) {

        List<Section> sections = new ArrayList<Section>();

        // First section holds the contact entry
        Section contactSection = new Section(" ");
        Item contactItem = new Item(context.getString(R.string.Contact_us), context.getResources().getDrawable(R.drawable.ic_subscribe));
        contactSection.addItem(contactItem);
        sections.add(contactSection);

        for (FAQSection faq : faqs) {

            Section section = new Section(faq.getTitle());

            List<FAQuestion> questions = faq.getQuestions();

            for (FAQuestion question : questions) {
                Item item = new Item(question.getTitle(), null);
                section.addItem(item);
                item.setObject(question);
            }

            sections.add(section);
        }

        return sections;

    }
}
