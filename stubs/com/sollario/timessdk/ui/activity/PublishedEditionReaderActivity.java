// Replacement for the maker's times SDK (com.sollario.timessdk): the reader of a published edition (plain stand-in; it gets the edition as extra "editionId").
package com.sollario.timessdk.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class PublishedEditionReaderActivity extends AppCompatActivity {
}
