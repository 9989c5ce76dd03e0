/*
 * Builds a nested dictionary entry of parts of speech, each holding senses that hold examples.
 * Every add call appends under the most recent entry. So addPartOfSpeech must come before
 * addSense, and addSense before addExample. Otherwise ArrayList.get(-1) throws
 * IndexOutOfBoundsException.
 */
package com.privelio.itranslate.app.voicemode.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TranslationMeanings extends BaseTranslationItem implements Serializable {
    ArrayList<PartOfSpeech> categories = new ArrayList<>();

    /**
     * Inner (non-static) classes hold a reference to the enclosing TranslationMeanings, so
     * serializing any of them also serializes that outer object.
     */
    public class Example implements Serializable {
        String source;
        String translation;

        Example(String source, String translation) {
            this.source = source;
            this.translation = translation;
        }

        /**
         * Never returns null: a missing translation becomes the empty string, whereas getSource
         * can return null.
         */
        public String getTranslation() {
            String text = this.translation;
            return text != null ? text : "";
        }

        public String getSource() {
            return this.source;
        }
    }

    public class Sense implements Serializable {
        ArrayList<Example> examples = new ArrayList<>();
        String text;

        Sense(String text) {
            this.text = text;
        }

        public String getText() {
            return this.text;
        }

        public ArrayList<Example> getExamples() {
            return this.examples;
        }
    }

    public class PartOfSpeech implements Serializable {
        String name;
        ArrayList<Sense> senses = new ArrayList<>();

        PartOfSpeech(String name) {
            this.name = name;
        }

        public ArrayList<Sense> getSenses() {
            return this.senses;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Attaches to the last sense of the last part of speech; it throws when either list is empty.
     */
    public void addExample(String source, String translation) {
        ArrayList<PartOfSpeech> categories = this.categories;
        ArrayList<Sense> senses = categories.get(categories.size() - 1).senses;
        senses.get(senses.size() - 1).examples.add(new Example(source, translation));
    }

    public void addSense(String text) {
        ArrayList<PartOfSpeech> categories = this.categories;
        categories.get(categories.size() - 1).senses.add(new Sense(text));
    }

    public void addPartOfSpeech(String name) {
        // Only a name repeated right after itself is merged. The sequence noun, noun gives one
        // entry, while noun, verb, noun gives three. The last entry's name must be non-null for
        // the equals call.
        if (this.categories.size() < 1 || !this.categories.get(this.categories.size() - 1).name.equals(name)) {
            this.categories.add(new PartOfSpeech(name));
        }
    }

    public ArrayList<PartOfSpeech> getCategories() {
        return this.categories;
    }
}
