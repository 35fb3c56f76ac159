#!/usr/bin/env python3
"""Drops from build/excluded-sources.tsv the lines of files that git no longer tracks (merged pieces)."""
import os, subprocess
here = os.path.dirname(os.path.abspath(__file__))
tracked = set(subprocess.run(['git', 'ls-files', 'src/main/java'], cwd=os.path.join(here, '..'),
                             capture_output=True, text=True, check=True).stdout.split('\n'))
path = os.path.join(here, 'excluded-sources.tsv')
keep = [l for l in open(path) if l.startswith('#') or 'src/main/java/' + l.split('\t')[0].strip() in tracked]
open(path, 'w').writelines(keep)
