#!/usr/bin/env python3
"""Drops from build/excluded-sources.tsv the lines of files that no longer exist (merged pieces)."""
import os
path = os.path.join(os.path.dirname(__file__), 'excluded-sources.tsv')
keep = [l for l in open(path) if l.startswith('#') or os.path.exists(os.path.join(os.path.dirname(__file__), '..', 'src/main/java', l.split('\t')[0].strip()))]
open(path, 'w').writelines(keep)
