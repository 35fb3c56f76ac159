#!/usr/bin/env python3
"""Rewrites the README's last section, "Still out of the build", from build/excluded-sources.tsv."""
import collections, os
root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
rows = [l.rstrip('\n').split('\t', 1) for l in open(os.path.join(root, 'build/excluded-sources.tsv'))
        if l.strip() and not l.startswith('#')]
by_reason = collections.OrderedDict()
for path, reason in sorted(rows, key=lambda r: (r[1], r[0])):
    by_reason.setdefault(reason, []).append(path)
readme = open(os.path.join(root, 'README.md')).read()
head = readme.split('## Still out of the build')[0]
out = [head + '## Still out of the build', '',
       '%d files of `src/main/java` stay out (listed with their reasons in `build/excluded-sources.tsv`); grouped by reason:' % len(rows), '']
for reason, paths in by_reason.items():
    out.append('- %s (%d): %s' % (reason, len(paths), ', '.join('`%s`' % p.rsplit('/', 1)[-1] for p in paths)))
open(os.path.join(root, 'README.md'), 'w').write('\n'.join(out) + '\n')
